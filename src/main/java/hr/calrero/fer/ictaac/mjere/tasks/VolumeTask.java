/*
 * Represents a volume conversion task with factors relative to METER = 1, so validResponse divides
 * the amount × source factor by the target factor.
 */
package hr.calrero.fer.ictaac.mjere.tasks;

public class VolumeTask extends Task {

    public static final double METER = 1;
    public static final double MILLIMETER = 0.000000001;
    public static final double CENTIMETER = 1.0000000000000002e-06;
    public static final double DECIMETER = 0.0010000000000000002;
    /**
     * The product is taken in int arithmetic, and 1000000000 still fits below the int limit of
     * 2147483647.
     */
    public static final double KILOMETER = 10000 * 100000;

    /**
     * Any unsupported label makes parseType throw IllegalArgumentException inside this
     * constructor.
     */
    public VolumeTask(double num, String type, String respType) {
        setNum(num);
        setType(parseType(type));
        setRespType(parseType(respType));
        setStringType(type);
        setStringRespType(respType);
    }


    @Override
    public double parseType(String type) {
        double factor;
        // Labels are lowercased first, so "M" and "Meter" also match.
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
        // Example: 2 km to m gives 2 × 1000000000 / 1 = 2000000000.
        return this.getNum() * this.getType() / this.getRespType();
    }
}
