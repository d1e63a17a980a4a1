/*
 * Represents a data-size conversion task. Its factors are static, shared by all instances and
 * rebuilt by setDecimal, while each task keeps the factors it read when it was constructed.
 */
package hr.calrero.fer.ictaac.mjere.tasks;

public class ComputerTask extends Task {
    private static boolean decimal = true;
    /**
     * Starts at 1000 because decimal starts true, and the unit factors below are chained multiples
     * of it.
     */
    private static int multiplier = decimal ? 1000 : 1024;
    private static double BYTE = 1;
    private static double KILOBYTE = BYTE * multiplier;
    private static double MEGABYTE = KILOBYTE * multiplier;
    private static double GIGABYTE = MEGABYTE * multiplier;
    private static double TERABYTE = GIGABYTE * multiplier;

    public ComputerTask(double num, String type, String respType) {
        setNum(num);
        setType(parseType(type));
        setRespType(parseType(respType));
        setStringType(type);
        setStringRespType(respType);
    }

    /**
     * Example: false gives KILOBYTE 1024 and MEGABYTE 1048576, and true gives 1000 and 1000000.
     * Tasks built earlier keep their old factors, since the constructor stores them as doubles.
     */
    public static void setDecimal(boolean isDecimal) {
        decimal = isDecimal;
        if(decimal) multiplier = 1000;
        else multiplier = 1024;
        BYTE = 1;
        KILOBYTE = BYTE * multiplier;
        MEGABYTE = KILOBYTE * multiplier;
        GIGABYTE = MEGABYTE * multiplier;
        TERABYTE = GIGABYTE * multiplier;
    }


    @Override
    public double parseType(String type) {
        double factor;
        // Each prefix and its "i" form map to one factor, which depends only on the current
        // multiplier.
        switch(type.toLowerCase()) {
            case "b":
                factor = BYTE;
                break;
            case "kb":
            case "kib":
                factor = KILOBYTE;
                break;
            case "mb":
            case "mib":
                factor = MEGABYTE;
                break;
            case "gb":
            case "gib":
                factor = GIGABYTE;
                break;
            case "tb":
            case "tib":
                factor = TERABYTE;
                break;
            default:
                throw new IllegalArgumentException("String is not of a type that can be parsed to any supported length measure");
        }
        return factor;
    }

    @Override
    public double validResponse() {
        // Example with the default multiplier: 2 MB to KB gives 2 × 1000000 / 1000 = 2000.
        return this.getNum() * this.getType() / this.getRespType();
    }
}
