/*
 * Holds one pay type's id, display name and contact text as plain strings. PayTypeAdapter shows
 * typename as a row's name and contactWay as its tips.
 */
package sdk.pay;

/**
 * 支付方式
 */
public class PayTypeModel {
    private String typeid;
    private String typename;
    private String contactWay;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }
}
