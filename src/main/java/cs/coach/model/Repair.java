/*
 * Holds one line of repair data as public fields, each also reachable through a getter and setter
 * that only store and return it. Nothing here computes SumAmount or Heji from the other values, so
 * whatever sets them must keep them consistent. Unset doubles read as 0 and unset Strings read as
 * null.
 */
package cs.coach.model;

public class Repair {
    public String Name;//维修项目名称
    /**
     * Stored as a String while the other money-like fields are doubles, so adding it to them
     * requires parsing in calling code.
     */
    public String Amount; //维修价格
    /**
     * Because Type is a String, the codes must be compared as text, for example "0".equals(type),
     * not with ==.
     */
    public String Type;  //0 表示维修项目   1表示辅料项目
    /**
     * Wxbzje and WxHgrs form the first of four parallel double pairs. The Jxs, Lk and Cx pairs
     * below follow the same bzje and hgrs shape.
     */
    public double Wxbzje;
    public double WxHgrs;

    public String UsePerson; //使用人
    public double getWxHgrs() {
        return WxHgrs;
    }

    public void setWxHgrs(double wxHgrs) {
        WxHgrs = wxHgrs;
    }
    public String getUsePerson() {
        return UsePerson;
    }

    public void setUsePerson(String usePerson) {
        UsePerson = usePerson;
    }
    public double getWxbzje() {
        return Wxbzje;
    }

    public void setWxbzje(double wxbzje) {
        Wxbzje = wxbzje;
    }

    public double getJxshgrs() {
        return Jxshgrs;
    }

    public void setJxshgrs(double jxshgrs) {
        Jxshgrs = jxshgrs;
    }

    public double getJxsbzje() {
        return Jxsbzje;
    }

    public void setJxsbzje(double jxsbzje) {
        Jxsbzje = jxsbzje;
    }

    public double getLkhgrs() {
        return Lkhgrs;
    }

    public void setLkhgrs(double lkhgrs) {
        Lkhgrs = lkhgrs;
    }

    public double getLkbzje() {
        return Lkbzje;
    }

    public void setLkbzje(double lkbzje) {
        Lkbzje = lkbzje;
    }

    public double getCxhgrs() {
        return Cxhgrs;
    }

    public void setCxhgrs(double cxhgrs) {
        Cxhgrs = cxhgrs;
    }

    public double getCxbzje() {
        return Cxbzje;
    }

    public void setCxbzje(double cxbzje) {
        Cxbzje = cxbzje;
    }

    /**
     * Declared after the getters that read them, which Java allows for fields.
     */
    public double Jxshgrs;
    public double Jxsbzje;

    public double Lkhgrs;
    public double Lkbzje;

    public double Cxhgrs;
    public double Cxbzje;


    public double SumAmount;

    public double getHeji() {
        return Heji;
    }

    public void setHeji(double heji) {
        Heji = heji;
    }

    public double getSumAmount() {
        return SumAmount;
    }

    public void setSumAmount(double sumAmount) {
        SumAmount = sumAmount;
    }

    public double Heji;

    public String getSjbz() {
        return Sjbz;
    }

    public void setSjbz(String sjbz) {
        Sjbz = sjbz;
    }

    public String Sjbz;//说明备注
    public String RegisterNo;

    public String getRegisterNo() {
        return RegisterNo;
    }

    public void setRegisterNo(String registerNo) {
        RegisterNo = registerNo;
    }

    public String getCreceptionCode() {
        return CreceptionCode;
    }

    public void setCreceptionCode(String creceptionCode) {
        CreceptionCode = creceptionCode;
    }

    /**
     * CreceptionCode and RegisterNo are plain Strings with no format check.
     */
    public String CreceptionCode;
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

}
