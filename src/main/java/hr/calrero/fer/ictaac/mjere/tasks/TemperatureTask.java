/*
 * Represents a Celsius/Kelvin task where the parsed factors only tell the two scales apart.
 * validResponse shifts the amount by an offset instead of scaling it.
 */
package hr.calrero.fer.ictaac.mjere.tasks;

import android.util.Log;

public class TemperatureTask extends Task {

    public static final double CELSIUS = 1.0;
    /**
     * Serves as both the Kelvin tag returned by parseType and the offset added or subtracted in
     * validResponse.
     */
    public static final double KELVIN = 273.15;

    public TemperatureTask(double num, String type, String respType) {
        setNum(num);
        setType(parseType(type));
        setRespType(parseType(respType));
        setStringType(type);
        setStringRespType(respType);
    }


    @Override
    public double parseType(String type) {
        double factor;
        switch(type.toLowerCase()) {
            case "c":
            case "°c":
                factor = CELSIUS;
                break;
            case "k":
                factor = KELVIN;
                break;
            default:
                throw new IllegalArgumentException("String is not of a type that can be parsed to any supported time measure");
            }
        return factor;
    }

    @Override
    public double validResponse() {
        // The direction comes from the target label, so "K" in any case adds the offset and any
        // other label subtracts it; the label is logged on every call.
        String secondType = this.getStringRespType();
        Log.d("secondType", secondType);
        // Example: 20 C to K gives 293.15, and 300 K to C gives 26.85. The same unit on both sides
        // keeps the number.
        if(this.getType() == this.getRespType()) return this.getNum();
        if(secondType.toLowerCase().equals("k")) return this.getNum() + KELVIN;
        else return this.getNum() - KELVIN;
    }
}
