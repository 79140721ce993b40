/*
 * Bundles seven text values for one pending booking: car type, BZKtypeName, test site, two dates,
 * and a minimum and an average value. Each has a plain getter and setter with no checks.
 */
package cs.coach.model;

/**
 * 批量约考待预约模拟成绩信息
 */
public class ExamWaitValueInfo {
    private String CarType;
    private String MaxPFDate;
    private String BZKtypeName;
    private String TestSite;
    /**
     * MinValue and AvgValue are strings, so ordering or doing arithmetic on them needs parsing
     * first. Compared as text, "9" sorts after "10".
     */
    private String MinValue;
    private String AvgValue;
    private String MinDate;

    public String getMaxPFDate() {
        return MaxPFDate;
    }

    public void setMaxPFDate(String maxPFDate) {
        this.MaxPFDate = maxPFDate;
    }

    public String getBZKtypeName() {
        return BZKtypeName;
    }

    /**
     * The parameter name differs from the field, so the this. prefix here is optional rather than
     * required.
     */
    public void setBZKtypeName(String BZKtypeaname) {
        this.BZKtypeName = BZKtypeaname;
    }

    public String getTestSite() {
        return TestSite;
    }

    public void setTestSite(String testSite) {
        this.TestSite = testSite;
    }

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String carType) {
        this.CarType = carType;
    }

    public String getMinValue() {
        return MinValue;
    }

    public void setMinValue(String minValue) {
        this.MinValue = minValue;
    }

    public String getAvgValue() {
        return AvgValue;
    }

    public void setAvgValue(String avgValue) {
        this.AvgValue = avgValue;
    }

    public String getMinDate() {
        return MinDate;
    }

    public void setMinDate(String minDate) {
        this.MinDate = minDate;
    }
}
