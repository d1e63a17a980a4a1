/*
 * Builds time conversion tasks from ms up to the "dan" unit. It always converts to a smaller unit
 * and keeps the TimeTask for getCurrentTask.
 */
package hr.calrero.fer.ictaac.mjere.taskgenerators;

import hr.calrero.fer.ictaac.mjere.tasks.Task;
import hr.calrero.fer.ictaac.mjere.tasks.TimeTask;
import hr.calrero.fer.ictaac.mjere.tasksolver.fragments.Settings;

import java.util.Random;

public class TimeTaskGenerator implements TaskGenerator {
    Random rand = new Random();

    Task currentTask = generateTask();

    @Override
    public Task generateTask() {
        String[] valueTypes = new String[]{"ms", "s", "min", "h", "dan"};
        int first = rand.nextInt(5);
        int second;
        switch(Settings.getDifficulty()) {
            case 0:
            case 1:
                if(first == 0) first++;
                second = first - 1;
                break;
            // Any difficulty above 1 moves first to 2..4 and takes a target one or two units
            // smaller.
            default:
                if(first == 0 || first == 1) first += 2;
                if(rand.nextBoolean()) second = first - 1;
                else second = first - 2;
                break;
        }
        String firstType = valueTypes[first];
        // second is always below first, so the target label is never the last one in the list.
        String secondType = valueTypes[second];

        int amount = rand.nextInt(3) + 1;

        // For amounts above 1 the label becomes "dana", which TimeTask.parseType maps to the same
        // factor as "dan".
        if (amount > 1 && firstType.equals("dan")) {
            firstType = "dana";
        }

        currentTask = new TimeTask(amount, firstType, secondType);

        return currentTask;
    }

    @Override
    public Task getCurrentTask() {
        return currentTask;
    }
}
