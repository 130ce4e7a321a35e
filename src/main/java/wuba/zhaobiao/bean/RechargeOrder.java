/*
 * Mutable holder of one recharge order. setOrderContent fills the merchant id, product name,
 * description and amount in one call, while cookie, buyer account and recharge type each have
 * their own setter. The pay-from, platform and notify-URL getters return fixed values and read no
 * field.
 */
package wuba.zhaobiao.bean;

/**
 * One recharge order of the app. It comes from the app (payfrom 22, platfrom app, as the recharge
 * page's URLs say) and names no notify URL of its own.
 */
public class RechargeOrder {
    private String merid;
    private String productName;
    private String productDesc;
    /**
     * Stays 0 until setOrderContent runs.
     */
    private float orderMoney;
    private String cookie;
    private String buyAccountId;
    private String rechargeType;

    /**
     * Sets only these four fields; cookie, buyer account and recharge type keep what they held.
     */
    public void setOrderContent(String merid, String productName, String productDesc, float orderMoney) {
        this.merid = merid;
        this.productName = productName;
        this.productDesc = productDesc;
        this.orderMoney = orderMoney;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public float getOrderMoney() {
        return orderMoney;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getBuyAccountId() {
        return buyAccountId;
    }

    public void setBuyAccountId(String buyAccountId) {
        this.buyAccountId = buyAccountId;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    /**
     * The same for every order, whatever was set.
     */
    public String getPayFrom() {
        return "22";
    }

    public String getPlatfrom() {
        return "app";
    }

    public String getNotifyUrl() {
        return "";
    }
}
