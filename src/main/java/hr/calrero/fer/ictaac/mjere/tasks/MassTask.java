/*
 * Represents a mass conversion task with factors in grams, so validResponse computes the amount ×
 * source factor / target factor.
 */
package hr.calrero.fer.ictaac.mjere.tasks;

public class MassTask extends Task {

    public static final double GRAM = 1;
    public static final double DECAGRAM = 10;
    public static final double KILOGRAM = 1000;
    public static final double TONNE = 1000000;

    /**
     * An unknown label throws from parseType inside this constructor.
     */
    public MassTask(double num, String type, String respType) {
        setNum(num);
        setType(parseType(type));
        setRespType(parseType(respType));
        setStringType(type);
        setStringRespType(respType);
    }


    @Override
    public double parseType(String type) {
        double factor;
        // Only the short labels g, dg, kg and t are accepted, in any case, and anything else
        // throws IllegalArgumentException.
        switch(type.toLowerCase()) {
            case "g":
                factor = GRAM;
                break;
            case "dg":
                factor = DECAGRAM;
                break;
            case "kg":
                factor = KILOGRAM;
                break;
            case "t":
                factor = TONNE;
                break;
            default:
                throw new IllegalArgumentException("String is not of a type that can be parsed to any supported mass measure");
        }
        return factor;
    }

    @Override
    public double validResponse() {
        // Example: 3 t to kg gives 3 × 1000000 / 1000 = 3000.
        return this.getNum() * this.getType() / this.getRespType();
    }
}
