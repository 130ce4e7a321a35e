/*
 * Serializable holder for a list of grab-list entries, each entry a plain object of fields with a
 * getter and setter per field. The outer class only wraps the list, while the inner class carries
 * every value. Labels and values, such as createTimeKey and createTimeValue, are kept as separate
 * strings, and no field is checked or converted here.
 */
package wuba.zhaobiao.respons;

import java.io.Serializable;
import java.util.ArrayList;

public class GrabListRespons implements Serializable {

    /**
     * Stays null until setData is called; getData returns this same list reference and does not
     * copy it.
     */
    private ArrayList<bean> data;

    public ArrayList<bean> getData() {
        return data;
    }

    public void setData(ArrayList<bean> data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, each entry holds a reference to an enclosing GrabListRespons,
     * so creating one needs an outer instance, and serializing an entry also writes that outer
     * object.
     */
    public class bean implements Serializable {
        private String bidId;
        /**
         * Stored as a long, whereas bidId is a String, so the two ids cannot be compared or
         * swapped without conversion.
         */
        private long pushId;
        private int cateId;
        /**
         * Kept as a raw int; this class defines no meaning for its values.
         */
        private int bidState;
        private String title;
        private String createTimeKey;
        private String createTimeValue;
        private String remarkKey;
        private String remarkValue;
        /**
         * Amounts are held as strings, so formatting and any arithmetic are left to the caller.
         */
        private String priceKey;
        private String originFee;
        private String fee;

        public String getBidId() {
            return bidId;
        }

        public void setBidId(String bidId) {
            this.bidId = bidId;
        }

        public long getPushId() {
            return pushId;
        }

        public void setPushId(long pushId) {
            this.pushId = pushId;
        }

        public int getCateId() {
            return cateId;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public int getBidState() {
            return bidState;
        }

        public void setBidState(int bidState) {
            this.bidState = bidState;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTimeKey() {
            return createTimeKey;
        }

        public void setCreateTimeKey(String createTimeKey) {
            this.createTimeKey = createTimeKey;
        }

        public String getCreateTimeValue() {
            return createTimeValue;
        }

        public void setCreateTimeValue(String createTimeValue) {
            this.createTimeValue = createTimeValue;
        }

        public String getRemarkKey() {
            return remarkKey;
        }

        public void setRemarkKey(String remarkKey) {
            this.remarkKey = remarkKey;
        }

        public String getRemarkValue() {
            return remarkValue;
        }

        public void setRemarkValue(String remarkValue) {
            this.remarkValue = remarkValue;
        }

        public String getPriceKey() {
            return priceKey;
        }

        public void setPriceKey(String priceKey) {
            this.priceKey = priceKey;
        }

        public String getOriginFee() {
            return originFee;
        }

        public void setOriginFee(String originFee) {
            this.originFee = originFee;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }
    }
}
