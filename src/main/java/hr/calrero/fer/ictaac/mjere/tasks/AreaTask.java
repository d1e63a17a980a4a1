/*
 * Represents an area conversion task whose unit labels map to factors relative to METER. The
 * answer is the amount times the source factor divided by the target factor.
 */
package hr.calrero.fer.ictaac.mjere.tasks;

public class AreaTask extends Task {

    public static final double METER = 1;
    public static final double MILLIMETER = 0.000001;
    public static final double CENTIMETER = 0.0001;
    public static final double DECIMETER = 0.010000000000000002;
    public static final double KILOMETER = 1000000;

    /**
     * parseType runs before the labels are stored, so an unknown label makes construction throw
     * IllegalArgumentException.
     */
    public AreaTask(double num, String type, String respType) {
        setNum(num);
        setType(parseType(type));
        setRespType(parseType(respType));
        setStringType(type);
        setStringRespType(respType);
    }


    @Override
    public double parseType(String type) {
        double factor;
        // Matching is case-insensitive, so "KM" and "km" give the same factor; a null label throws
        // NullPointerException from toLowerCase.
        switch(type.toLowerCase()) {
            case "m":
            case "meter":
                factor = METER;
                break;
            case "cm":
            case "centimeter":
                factor = CENTIMETER;
                break;
            case "km":
            case "kilometer":
                factor = KILOMETER;
                break;
            case "mm":
            case "millimeter":
                factor = MILLIMETER;
                break;
            case "dm":
            case "decimeter":
                factor = DECIMETER;
                break;
            default:
                throw new IllegalArgumentException("String is not of a type that can be parsed to any supported length measure");
        }
        return factor;
    }

    @Override
    public double validResponse() {
        // Example: 3 km to m gives 3 × 1000000 / 1 = 3000000.
        return this.getNum() * this.getType() / this.getRespType();
    }
}
