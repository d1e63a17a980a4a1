/*
 * Checks each task type's conversion arithmetic, its refusal of units outside its own set, and the
 * decimal or binary factors of information tasks, against values worked by hand.
 */
package hr.calrero.fer.ictaac.mjere.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import hr.calrero.fer.ictaac.mjere.AppTest;

import org.junit.Test;

public class TasksTest extends AppTest {

    @Test
    public void eachTaskConvertsBetweenItsUnits() {
        // The 1e-9 tolerance absorbs floating-point error; for example, 3 mm to cm is 3 / 10 =
        // 0.3.
        assertEquals(5000, new LengthTask(5, "km", "m").validResponse(), 1e-9);
        assertEquals(0.3, new LengthTask(3, "mm", "cm").validResponse(), 1e-9);
        assertEquals(200, new MassTask(2, "kg", "dg").validResponse(), 1e-9);
        assertEquals(120, new TimeTask(2, "h", "min").validResponse(), 1e-9);
        assertEquals(48, new TimeTask(2, "dana", "h").validResponse(), 1e-9);
        // Area and volume tasks take linear unit names and raise the factor to a power: 3 cm to mm
        // gives 3 · 10² = 300, and 2 dm to cm gives 2 · 10³ = 2000.
        assertEquals(300, new AreaTask(3, "cm", "mm").validResponse(), 1e-9);
        assertEquals(2000, new VolumeTask(2, "dm", "cm").validResponse(), 1e-9);
        assertEquals(293.15, new TemperatureTask(20, "C", "K").validResponse(), 1e-9);
        // Kelvin to Celsius subtracts 273.15, so 300 − 273.15 = 26.85. C and °C count as the same
        // unit, and a lower-case c is stored as °C.
        assertEquals(26.85, new TemperatureTask(300, "K", "C").validResponse(), 1e-9);
        assertEquals(20, new TemperatureTask(20, "C", "°C").validResponse(), 1e-9);
        assertEquals(300, new TemperatureTask(300, "K", "K").validResponse(), 1e-9);
        assertEquals("°C", new TemperatureTask(20, "c", "K").getStringType());
    }

    @Test
    public void unknownUnitsAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> new LengthTask(1, "kg", "m"));
        assertThrows(IllegalArgumentException.class, () -> new MassTask(1, "kg", "m"));
        assertThrows(IllegalArgumentException.class, () -> new TimeTask(1, "h", "tjedan"));
        assertThrows(IllegalArgumentException.class, () -> new AreaTask(1, "ha", "m"));
        assertThrows(IllegalArgumentException.class, () -> new VolumeTask(1, "m", "l"));
        assertThrows(IllegalArgumentException.class, () -> new TemperatureTask(1, "F", "K"));
        assertThrows(IllegalArgumentException.class, () -> new ComputerTask(1, "PB", "B"));
    }

    @Test
    public void computerUnitsAreDecimalOrBinary() {
        // These use the decimal factors that resetApp sets: 2 KB = 2 · 1000 B and 3 GB = 3 · 10⁶
        // KB, compared with zero tolerance.
        assertEquals(2000, new ComputerTask(2, "KB", "B").validResponse(), 0);
        assertEquals(3e6, new ComputerTask(3, "GB", "KB").validResponse(), 0);

        // setDecimal is static, so it affects the ComputerTasks made after it: 2 KiB = 2048 B and
        // 3 GiB = 3 · 1024 · 1024 = 3145728 KiB.
        ComputerTask.setDecimal(false);
        ComputerTask binary = new ComputerTask(2, "KiB", "B");
        assertEquals(2048, binary.validResponse(), 0);
        assertEquals(3 * 1024 * 1024, new ComputerTask(3, "GiB", "KiB").validResponse(), 0);

        // A task keeps the factors that it was made with.
        ComputerTask.setDecimal(true);
        assertEquals(2048, binary.validResponse(), 0);
    }
}
