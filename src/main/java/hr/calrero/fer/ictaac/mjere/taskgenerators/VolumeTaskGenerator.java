/*
 * Builds random volume conversion tasks. Two indexes into the mm to km list are chosen by the
 * Settings difficulty, and the VolumeTask with an amount of 1 to 10 is kept for getCurrentTask.
 */
package hr.calrero.fer.ictaac.mjere.taskgenerators;

import hr.calrero.fer.ictaac.mjere.tasks.Task;
import hr.calrero.fer.ictaac.mjere.tasks.VolumeTask;
import hr.calrero.fer.ictaac.mjere.tasksolver.fragments.Settings;

import java.util.Random;

public class VolumeTaskGenerator implements TaskGenerator {
    Random rand = new Random();

    /**
     * Initialized by calling generateTask, so rand must stay declared above this field.
     */
    Task currentTask = generateTask();
    @Override
    public Task generateTask() {
        String[] valueTypes = new String[]{"mm", "cm", "dm", "m", "km"};
        int first = rand.nextInt(5);
        int second = 0;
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
                // Difficulty 2 keeps first in 1..3 so that first + 1 and first - 1 are both valid
                // indexes.
                if(first == valueTypes.length - 1) first--;
                if(first == 0) first++;
                if(rand.nextBoolean()) second = first + 1;
                else second = first - 1;
                break;
            default:
                while(first == second) second = rand.nextInt(5);
                break;
        }
        String firstType = valueTypes[first];
        String secondType = valueTypes[second];

        // Example: source index 4 with target 3 gives a km to m task whose answer is the amount ×
        // 1000000000.
        currentTask = new VolumeTask(rand.nextInt(10) + 1, firstType, secondType);

        return currentTask;
    }

    @Override
    public Task getCurrentTask() {
        return currentTask;
    }
}
