/*
 * Builds Celsius/Kelvin conversion tasks. The difficulty fixes the direction and the exclusive
 * upper bound of the random amount, and the TemperatureTask is kept for getCurrentTask.
 */
package hr.calrero.fer.ictaac.mjere.taskgenerators;

import hr.calrero.fer.ictaac.mjere.tasks.Task;
import hr.calrero.fer.ictaac.mjere.tasks.TemperatureTask;
import hr.calrero.fer.ictaac.mjere.tasksolver.fragments.Settings;

import java.util.Random;

public class TemperatureTaskGenerator implements TaskGenerator {
    Random rand = new Random();

    Task currentTask = generateTask();

    @Override
    public Task generateTask() {
        String[] valueTypes = new String[]{"C", "K"};

        int first = 0;
        int second = 1;
        int celsius;
        int kelvin;

        switch(Settings.getDifficulty()) {
            // Difficulties 0 and 1 keep first at C, so the task is always C to K with an amount of
            // 0 to 99.
            case 0:
            case 1:
                celsius = 100;
                kelvin = 300;
                break;
            default:
                // The cast truncates 300 - 273.15 = 26.85 to 26, so Celsius amounts are 0..25 and
                // Kelvin amounts are 0..399, with a random direction.
                celsius = (int) (300 - TemperatureTask.KELVIN);
                kelvin = 400;
                first = rand.nextInt(valueTypes.length);
                second = (first + 1) % valueTypes.length;
                break;
        }
        String firstType = valueTypes[first];
        String secondType = valueTypes[second];
        int num;
        if(firstType.toLowerCase().equals("k")) num = rand.nextInt(kelvin);
        else num = rand.nextInt(celsius);

        currentTask = new TemperatureTask(num, firstType, secondType);

        return currentTask;
    }

    @Override
    public Task getCurrentTask() {
        return currentTask;
    }
}
