/*
 * Base for conversion tasks. Subclass constructors fill in the amount, the numeric source and
 * target factors from their parseType, and the display labels. validResponse then computes the
 * answer.
 */
package hr.calrero.fer.ictaac.mjere.tasks;

public abstract class Task {
    private double num;
    private double respType;
    String stringRespType;
    String stringType;

    public String getStringType() {
        return stringType;
    }

    public String getStringRespType() {
        return stringRespType;
    }

    protected void setStringRespType(String stringRespType) {
        this.stringRespType = stringRespType;
    }

    protected void setStringType(String stringType) {
        // Either "c" or "°c", in any case, is shown as "°C", while other labels and every target
        // label are stored as given.
        if(stringType.toLowerCase().matches("c|°c")) this.stringType = "°C";
        else this.stringType = stringType;
    }

    private double type;

    public double getNum() {
        return num;
    }

    public double getType() {
        return type;
    }

    public double getRespType() {
        return respType;
    }

    protected void setNum(double num) {
        this.num = num;
    }

    protected void setRespType(double respType) {
        this.respType = respType;
    }

    protected void setType(double type) {
        this.type = type;
    }

    public abstract double parseType(String type);
    public abstract double validResponse();
}
