package wuba.zhaobiao.respons;

import java.io.Serializable;

/**
 * Reply to a grab: the order id and the status (3 won, 1 gone, 2 balance too low, 4 already
 * grabbed, 5 failed).
 */
public class KnockStateRespons implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String orderId;
        private String status;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
