/*
 * Represents a length conversion task. parseType turns each label into a factor in meters, and
 * validResponse converts the amount through meters to the target unit.
 */
package hr.calrero.fer.ictaac.mjere.tasks;

public class LengthTask extends Task {
    public static final double METER = 1;
    public static final double MILLIMETER = 0.001;
    public static final double CENTIMETER = 0.01;
    public static final double DECIMETER = 0.1;
    public static final double KILOMETER = 1000;

    /**
     * Numeric factors are parsed before the labels are saved, so an unsupported label throws
     * IllegalArgumentException and no task is made.
     */
    public LengthTask(double num, String type, String respType) {
        setNum(num);
        setType(parseType(type));
        setRespType(parseType(respType));
        setStringType(type);
        setStringRespType(respType);
    }


    @Override
    public double parseType(String type) {
        double factor;
        // Both short and long labels match, in any letter case.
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
        // Example: 5 km to m gives 5 × 1000 / 1 = 5000, while factors below 1 can leave
        // floating-point rounding in the result.
        return this.getNum() * this.getType() / this.getRespType();
    }
}
