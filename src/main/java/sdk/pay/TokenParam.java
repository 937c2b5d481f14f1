/*
 * Serializable bean for the 27 order fields of a token request, named p1 to p27. Callers fill it
 * through setters, then getTokenParams builds a JSONObject that holds one entry per non-empty
 * field, keyed by the field's name. toString prints all 27 fields, nulls included. p9_paymethod is
 * the only field with a starting value ("SDK") and has no setter.
 */
package sdk.pay;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No serialVersionUID is declared, so serialization uses one computed from the class's shape.
 */
public class TokenParam implements Serializable {

    //商户号
    private String p1_usercode;
    //订单号
    private String p2_order;
    //金额
    private String p3_money;
    //返回接口URL
    private String p4_returnurl;
    //异步通知URL
    private String p5_notifyurl;
    //下单时间
    private String p6_ordertime;
    //签名
    private String p7_sign;
    //签名类型
    private String p8_signtype;
    //支付方式
    private String p9_paymethod = "SDK";
    //支付通道子编号
    private String p10_paychannelnum;
    //卡种类型
    private String p11_cardtype;
    //银行渠道
    private String p12_channel;
    //订单过期时间
    private String p13_orderfailertime;
    //订单持有者的姓名
    private String p14_customname;
    //订单持有者证件类型
    private String p15_customcontacttype;
    //订单持有者证件号码
    private String p16_customcontact;
    //订单持有者ip
    private String p17_customip;
    //商品名称
    private String p18_product;
    //商品类别
    private String p19_productcat;
    //商品数量
    private String p20_productnum;
    //商品描述
    private String p21_pdesc;
    //接口版本
    private String p22_version;
    //编码方式
    private String p23_charset;
    //备注信息
    private String p24_remark;
    //支付终端
    private String p25_terminal;
    //是否跳转
    private String p26_iswappay;
    //是否为手机浏览器
    private String p27_phonecharacter;

    /**
     * Each getter returns the stored value unchanged. Every field except p9_paymethod is null
     * until its setter runs.
     */
    public String getP10_paychannelnum() {
        return p10_paychannelnum;
    }

    public String getP11_cardtype() {
        return p11_cardtype;
    }

    public String getP12_channel() {
        return p12_channel;
    }

    public String getP13_orderfailertime() {
        return p13_orderfailertime;
    }

    public String getP14_customname() {
        return p14_customname;
    }

    public String getP15_customcontacttype() {
        return p15_customcontacttype;
    }

    public String getP16_customcontact() {
        return p16_customcontact;
    }

    public String getP17_customip() {
        return p17_customip;
    }

    public String getP18_product() {
        return p18_product;
    }

    public String getP19_productcat() {
        return p19_productcat;
    }

    public String getP1_usercode() {
        return p1_usercode;
    }

    public String getP20_productnum() {
        return p20_productnum;
    }

    public String getP21_pdesc() {
        return p21_pdesc;
    }

    public String getP22_version() {
        return p22_version;
    }

    public String getP23_charset() {
        return p23_charset;
    }

    public String getP24_remark() {
        return p24_remark;
    }

    public String getP25_terminal() {
        return p25_terminal;
    }

    public String getP26_iswappay() {
        return p26_iswappay;
    }

    public String getP27_phonecharacter() {
        return p27_phonecharacter;
    }

    public String getP2_order() {
        return p2_order;
    }

    public String getP3_money() {
        return p3_money;
    }

    public String getP4_returnurl() {
        return p4_returnurl;
    }

    public String getP5_notifyurl() {
        return p5_notifyurl;
    }

    public String getP6_ordertime() {
        return p6_ordertime;
    }

    public String getP7_sign() {
        return p7_sign;
    }

    public String getP8_signtype() {
        return p8_signtype;
    }

    /**
     * The only assignment shown is the initializer, so a new instance returns "SDK".
     */
    public String getP9_paymethod() {
        return p9_paymethod;
    }

    /**
     * 获取token请求时的JSON参数
     */
    public JSONObject getTokenParams() throws JSONException {
        // The keys are the field names written out as literals. Renaming a field does not change
        // the JSON key, and changing a literal does not touch the field.
        JSONObject json = new JSONObject();
        // TextUtils.isEmpty treats null and "" alike, so a field that was never set and one set to
        // "" are both left out. A single space " " is not empty and is included.
        if (!TextUtils.isEmpty(p1_usercode))
        {
            // The keys are non-null literals and the values are strings, so these puts do not
            // throw. The throws clause comes from put's signature.
            json.put("p1_usercode", p1_usercode);
        }
        if (!TextUtils.isEmpty(p2_order))
        {
            json.put("p2_order", p2_order);
        }
        if (!TextUtils.isEmpty(p3_money))
        {
            // The amount is sent as a JSON string, not a number, so "10.00" keeps its trailing
            // zeros.
            json.put("p3_money", p3_money);
        }
        if (!TextUtils.isEmpty(p4_returnurl))
        {
            json.put("p4_returnurl", p4_returnurl);
        }
        if (!TextUtils.isEmpty(p5_notifyurl))
        {
            json.put("p5_notifyurl", p5_notifyurl);
        }
        if (!TextUtils.isEmpty(p6_ordertime))
        {
            // The time is copied as given. No date format is applied here.
            json.put("p6_ordertime", p6_ordertime);
        }
        if (!TextUtils.isEmpty(p7_sign))
        {
            // The signature is copied as given. Nothing here computes or checks it against the
            // other fields.
            json.put("p7_sign", p7_sign);
        }
        if (!TextUtils.isEmpty(p8_signtype))
        {
            json.put("p8_signtype", p8_signtype);
        }
        if (!TextUtils.isEmpty(p9_paymethod))
        {
            // Present in every result unless the field's starting value "SDK" has been replaced.
            json.put("p9_paymethod", p9_paymethod);
        }
        if (!TextUtils.isEmpty(p10_paychannelnum))
        {
            json.put("p10_paychannelnum", p10_paychannelnum);
        }
        if (!TextUtils.isEmpty(p11_cardtype))
        {
            json.put("p11_cardtype", p11_cardtype);
        }
        if (!TextUtils.isEmpty(p12_channel))
        {
            json.put("p12_channel", p12_channel);
        }
        if (!TextUtils.isEmpty(p13_orderfailertime))
        {
            json.put("p13_orderfailertime", p13_orderfailertime);
        }
        if (!TextUtils.isEmpty(p14_customname))
        {
            json.put("p14_customname", p14_customname);
        }
        if (!TextUtils.isEmpty(p15_customcontacttype))
        {
            json.put("p15_customcontacttype", p15_customcontacttype);
        }
        if (!TextUtils.isEmpty(p16_customcontact))
        {
            json.put("p16_customcontact", p16_customcontact);
        }
        if (!TextUtils.isEmpty(p17_customip))
        {
            json.put("p17_customip", p17_customip);
        }
        if (!TextUtils.isEmpty(p18_product))
        {
            json.put("p18_product", p18_product);
        }
        if (!TextUtils.isEmpty(p19_productcat))
        {
            json.put("p19_productcat", p19_productcat);
        }
        if (!TextUtils.isEmpty(p20_productnum))
        {
            json.put("p20_productnum", p20_productnum);
        }
        if (!TextUtils.isEmpty(p21_pdesc))
        {
            json.put("p21_pdesc", p21_pdesc);
        }
        if (!TextUtils.isEmpty(p22_version))
        {
            json.put("p22_version", p22_version);
        }
        if (!TextUtils.isEmpty(p23_charset))
        {
            json.put("p23_charset", p23_charset);
        }
        if (!TextUtils.isEmpty(p24_remark))
        {
            json.put("p24_remark", p24_remark);
        }
        if (!TextUtils.isEmpty(p25_terminal))
        {
            json.put("p25_terminal", p25_terminal);
        }
        if (!TextUtils.isEmpty(p26_iswappay))
        {
            json.put("p26_iswappay", p26_iswappay);
        }
        if (!TextUtils.isEmpty(p27_phonecharacter))
        {
            json.put("p27_phonecharacter", p27_phonecharacter);
        }
        // A new instance with nothing set gives {"p9_paymethod":"SDK"}.
        return json;
    }

    /**
     * The setters store their argument without trimming or validation. A null or "" value later
     * makes getTokenParams omit that key.
     */
    public void setP10_paychannelnum(String p10_paychannelnum) {
        this.p10_paychannelnum = p10_paychannelnum;
    }

    public void setP11_cardtype(String p11_cardtype) {
        this.p11_cardtype = p11_cardtype;
    }

    public void setP12_channel(String p12_channel) {
        this.p12_channel = p12_channel;
    }

    public void setP13_orderfailertime(String p13_orderfailertime) {
        this.p13_orderfailertime = p13_orderfailertime;
    }

    public void setP14_customname(String p14_customname) {
        this.p14_customname = p14_customname;
    }

    public void setP15_customcontacttype(String p15_customcontacttype) {
        this.p15_customcontacttype = p15_customcontacttype;
    }

    public void setP16_customcontact(String p16_customcontact) {
        this.p16_customcontact = p16_customcontact;
    }

    public void setP17_customip(String p17_customip) {
        this.p17_customip = p17_customip;
    }

    public void setP18_product(String p18_product) {
        this.p18_product = p18_product;
    }

    public void setP19_productcat(String p19_productcat) {
        this.p19_productcat = p19_productcat;
    }

    public void setP1_usercode(String p1_usercode) {
        this.p1_usercode = p1_usercode;
    }

    public void setP20_productnum(String p20_productnum) {
        this.p20_productnum = p20_productnum;
    }

    public void setP21_pdesc(String p21_pdesc) {
        this.p21_pdesc = p21_pdesc;
    }

    public void setP22_version(String p22_version) {
        this.p22_version = p22_version;
    }

    public void setP23_charset(String p23_charset) {
        this.p23_charset = p23_charset;
    }

    public void setP24_remark(String p24_remark) {
        this.p24_remark = p24_remark;
    }

    public void setP25_terminal(String p25_terminal) {
        this.p25_terminal = p25_terminal;
    }

    public void setP26_iswappay(String p26_iswappay) {
        this.p26_iswappay = p26_iswappay;
    }

    public void setP27_phonecharacter(String p27_phonecharacter) {
        this.p27_phonecharacter = p27_phonecharacter;
    }

    public void setP2_order(String p2_order) {
        this.p2_order = p2_order;
    }

    /**
     * No numeric check is made, so any text, including "abc", reaches the JSON unchanged.
     */
    public void setP3_money(String p3_money) {
        this.p3_money = p3_money;
    }

    public void setP4_returnurl(String p4_returnurl) {
        this.p4_returnurl = p4_returnurl;
    }

    public void setP5_notifyurl(String p5_notifyurl) {
        this.p5_notifyurl = p5_notifyurl;
    }

    public void setP6_ordertime(String p6_ordertime) {
        this.p6_ordertime = p6_ordertime;
    }

    public void setP7_sign(String p7_sign) {
        this.p7_sign = p7_sign;
    }

    public void setP8_signtype(String p8_signtype) {
        this.p8_signtype = p8_signtype;
    }

    /**
     * Unlike getTokenParams, this prints every field, showing unset ones as 'null'. A new instance
     * gives p1_usercode='null' but p9_paymethod='SDK'.
     */
    @Override
    public String toString() {
        return "TokenParam{" +
                "p1_usercode='" + p1_usercode + '\'' +
                ", p2_order='" + p2_order + '\'' +
                ", p3_money='" + p3_money + '\'' +
                ", p4_returnurl='" + p4_returnurl + '\'' +
                ", p5_notifyurl='" + p5_notifyurl + '\'' +
                ", p6_ordertime='" + p6_ordertime + '\'' +
                ", p7_sign='" + p7_sign + '\'' +
                ", p8_signtype='" + p8_signtype + '\'' +
                ", p9_paymethod='" + p9_paymethod + '\'' +
                ", p10_paychannelnum='" + p10_paychannelnum + '\'' +
                ", p11_cardtype='" + p11_cardtype + '\'' +
                ", p12_channel='" + p12_channel + '\'' +
                ", p13_orderfailertime='" + p13_orderfailertime + '\'' +
                ", p14_customname='" + p14_customname + '\'' +
                ", p15_customcontacttype='" + p15_customcontacttype + '\'' +
                ", p16_customcontact='" + p16_customcontact + '\'' +
                ", p17_customip='" + p17_customip + '\'' +
                ", p18_product='" + p18_product + '\'' +
                ", p19_productcat='" + p19_productcat + '\'' +
                ", p20_productnum='" + p20_productnum + '\'' +
                ", p21_pdesc='" + p21_pdesc + '\'' +
                ", p22_version='" + p22_version + '\'' +
                ", p23_charset='" + p23_charset + '\'' +
                ", p24_remark='" + p24_remark + '\'' +
                ", p25_terminal='" + p25_terminal + '\'' +
                ", p26_iswappay='" + p26_iswappay + '\'' +
                ", p27_phonecharacter='" + p27_phonecharacter + '\'' +
                '}';
    }
}
