/*
 * Represents a time conversion task with factors in milliseconds, so validResponse scales the
 * amount through milliseconds into the target unit.
 */
package hr.calrero.fer.ictaac.mjere.tasks;

public class TimeTask extends Task {

    public static final double MILLISECOND = 1;
    public static final double SECOND = 1000;
    public static final double MINUTE = 1000 * 60;
    public static final double HOUR = 1000 * 60 * 60;
    /**
     * Computed in int arithmetic as 86400000, well inside the int range, before widening to
     * double.
     */
    public static final double DAY = 1000 * 60 * 60 * 24;

    public TimeTask(double num, String type, String respType) {
        setNum(num);
        setType(parseType(type));
        setRespType(parseType(respType));
        setStringType(type);
        setStringRespType(respType);
    }


    @Override
    public double parseType(String type) {
        double factor;
        // Several spellings per unit are accepted in any case, including "dana", which
        // TimeTaskGenerator uses for amounts above 1.
        switch(type.toLowerCase()) {
            case "ms":
            case "millisecond":
            case "milisekunda":
                factor = MILLISECOND;
                break;
            case "s":
            case "second":
            case "sekunda":
                factor = SECOND;
                break;
            case "min":
            case "minuta":
                factor = MINUTE;
                break;
            case "h":
            case "hour":
            case "sat":
                factor = HOUR;
                break;
            case "d":
            case "dan":
            case "dana":
                factor = DAY;
                break;
            default:
                throw new IllegalArgumentException("String is not of a type that can be parsed to any supported time measure");
            }
        return factor;
    }

    @Override
    public double validResponse() {
        // Example: 2 h to min gives 2 × 3600000 / 60000 = 120.
        return this.getNum() * this.getType() / this.getRespType();
    }
}
