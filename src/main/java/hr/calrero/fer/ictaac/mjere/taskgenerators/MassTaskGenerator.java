/*
 * Builds random mass conversion tasks over four units. The Settings difficulty decides how far
 * apart the two chosen units are, and the MassTask with an amount of 1 to 5 is kept for
 * getCurrentTask.
 */
package hr.calrero.fer.ictaac.mjere.taskgenerators;

import hr.calrero.fer.ictaac.mjere.tasks.MassTask;
import hr.calrero.fer.ictaac.mjere.tasks.Task;
import hr.calrero.fer.ictaac.mjere.tasksolver.fragments.Settings;

import java.util.Random;

public class MassTaskGenerator implements TaskGenerator {
    Random rand = new Random();

    Task currentTask = generateTask();

    @Override
    public Task generateTask() {
        String[] valueTypes = new String[]{"g", "dg", "kg", "t"};
        int first = rand.nextInt(valueTypes.length);
        int second = 0;
        switch(Settings.getDifficulty()) {
            case 0:
                if(first == 0) first++;
                second = first - 1;
                break;
            // With four units, difficulty 1 forces first into 2..3, so only kg to g or t to dg can
            // come out.
            case 1:
                if(first == 0 || first == 1) first += 2;
                second = first - 2;
                break;
            // Difficulty 2 keeps first at 1 or 2 so that both neighbours exist.
            case 2:
                if(first == valueTypes.length - 1) first--;
                if(first == 0) first++;
                if(rand.nextBoolean()) second = first + 1;
                else second = first - 1;
                break;
            default:
                while(first == second) second = rand.nextInt(valueTypes.length);
                break;
        }
        String firstType = valueTypes[first];
        String secondType = valueTypes[second];

        currentTask = new MassTask(rand.nextInt(5) + 1, firstType, secondType);

        return currentTask;
    }

    @Override
    public Task getCurrentTask() {
        return currentTask;
    }
}
