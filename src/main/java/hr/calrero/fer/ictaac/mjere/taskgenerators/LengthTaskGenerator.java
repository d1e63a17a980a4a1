/*
 * Builds random length conversion tasks. Two indexes into the mm to km list are chosen by the
 * Settings difficulty, and the LengthTask made from them and an amount of 1 to 10 is kept for
 * getCurrentTask.
 */
package hr.calrero.fer.ictaac.mjere.taskgenerators;

import hr.calrero.fer.ictaac.mjere.tasks.LengthTask;
import hr.calrero.fer.ictaac.mjere.tasks.Task;
import hr.calrero.fer.ictaac.mjere.tasksolver.fragments.Settings;

import java.util.Random;

public class LengthTaskGenerator implements TaskGenerator {
    Random rand = new Random();

    /**
     * Depends on rand being initialized first, since field initializers run top to bottom.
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
                if(first == valueTypes.length - 1) first--;
                if(first == 0) first++;
                if(rand.nextBoolean()) second = first + 1;
                else second = first - 1;
                break;
            // With second preset to 0, this loop changes it only when first is also 0; any other
            // first leaves mm as the target.
            default:
                while(first == second) second = rand.nextInt(5);
                break;
        }
        
        String firstType = valueTypes[first];
        String secondType = valueTypes[second];

        currentTask = new LengthTask(rand.nextInt(10) + 1, firstType, secondType);

        return currentTask;
    }

    @Override
    public Task getCurrentTask() {
        return currentTask;
    }
}
