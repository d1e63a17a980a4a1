/*
 * Builds random data-size conversion tasks. It picks two unit indexes by the Settings difficulty
 * and takes labels from the decimal or binary list according to Settings.isDecimalEnabled. The
 * resulting ComputerTask is stored for getCurrentTask.
 */
package hr.calrero.fer.ictaac.mjere.taskgenerators;

import hr.calrero.fer.ictaac.mjere.tasks.ComputerTask;
import hr.calrero.fer.ictaac.mjere.tasks.Task;
import hr.calrero.fer.ictaac.mjere.tasksolver.fragments.Settings;

import java.util.Random;

public class ComputerTaskGenerator implements TaskGenerator {
    Random rand = new Random();

    /**
     * Generates the first task while the object is built, which needs rand, declared above, to be
     * initialized already.
     */
    Task currentTask = generateTask();

    @Override
    public Task generateTask() {
        String[] valueTypes = new String[]{"B", "KB", "MB", "GB", "TB"};
        String[] binaryValueTypes = new String[]{"B", "KiB", "MiB", "GiB", "TiB"};
        int first = rand.nextInt(5);
        int second = 0;
        // Difficulty 0 gives a unit and the next smaller one, 1 a unit and the one two steps
        // smaller, and 2 a random neighbour on either side.
        switch(Settings.getDifficulty()) {
            case 0:
                if(first == 0) first++;
                second = first - 1;
                break;
            case 1:
                if(first == 0 || first == 1) first += 2;
                second = first - 2;
                break;
            case 2:
                if(first == valueTypes.length - 1) first--;
                if(first == 0) first++;
                if(rand.nextBoolean()) second = first + 1;
                else second = first - 1;
                break;
            default:
                while(first == second) second = rand.nextInt(5);
                break;
        }
        String firstType;
        String secondType;
        // Both lists share indexes, so only the labels change here; ComputerTask takes the factor
        // from its static multiplier, which this method does not set.
        if(Settings.isDecimalEnabled()) {
            firstType = valueTypes[first];
            secondType = valueTypes[second];
        }
        else {
            firstType = binaryValueTypes[first];
            secondType = binaryValueTypes[second];
        }

        currentTask = new ComputerTask(rand.nextInt(10) + 1, firstType, secondType);

        return currentTask;
    }

    @Override
    public Task getCurrentTask() {
        return currentTask;
    }
}
