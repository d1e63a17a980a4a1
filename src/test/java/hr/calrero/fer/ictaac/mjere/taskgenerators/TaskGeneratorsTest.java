/*
 * Checks the random task generators by sampling many tasks at a fixed difficulty and asserting on
 * the set of unit distances or directions seen, not on any single task. The difficulty is written
 * straight into Settings' static field.
 */
package hr.calrero.fer.ictaac.mjere.taskgenerators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hr.calrero.fer.ictaac.mjere.AppTest;
import hr.calrero.fer.ictaac.mjere.tasks.Task;
import hr.calrero.fer.ictaac.mjere.tasksolver.fragments.Settings;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TaskGeneratorsTest extends AppTest {

    private static final List<String> METRIC = Arrays.asList("mm", "cm", "dm", "m", "km");

    /**
     * Writes the private static field directly, bypassing the settings page; resetApp puts it back
     * to 0 before each test.
     */
    private static void setDifficulty(int difficulty) {
        ReflectionHelpers.setStaticField(Settings.class, "difficulty", difficulty);
    }

    /** How many places the target unit lies from the source unit in the list, over many tasks. */
    private static Set<Integer> steps(TaskGenerator generator, List<String> units) {
        // A sorted set, so comparing it with the expected TreeSet ignores how often and in what
        // order each distance came up.
        Set<Integer> steps = new TreeSet<>();
        for (int i = 0; i < 300; i++) {
            Task task = generator.generateTask();
            // Time sources can be named dana while the list holds dan, hence the replace. For
            // example, km to m in METRIC is 3 − 4 = −1, one place toward smaller units.
            steps.add(units.indexOf(task.getStringRespType()) - units.indexOf(task.getStringType().replace("dana", "dan")));
        }
        return steps;
    }

    @Test
    public void unitsStepByDifficulty() {
        TaskGenerator[] generators = {new LengthTaskGenerator(), new AreaTaskGenerator(), new VolumeTaskGenerator(),
                new MassTaskGenerator(), new ComputerTaskGenerator()};
        List<List<String>> units = Arrays.asList(METRIC, METRIC, METRIC, Arrays.asList("g", "dg", "kg", "t"),
                Arrays.asList("B", "KB", "MB", "GB", "TB"));
        for (int i = 0; i < generators.length; i++) {
            // Negative steps mean a smaller target unit. Casual moves only one place down, easy
            // only two down, medium one place either way, and hard any distance but zero.
            setDifficulty(Settings.DIFFICULTY_CASUAL);
            assertEquals(new TreeSet<>(Arrays.asList(-1)), steps(generators[i], units.get(i)));
            setDifficulty(Settings.DIFFICULTY_EASY);
            assertEquals(new TreeSet<>(Arrays.asList(-2)), steps(generators[i], units.get(i)));
            setDifficulty(Settings.DIFFICULTY_MEDIUM);
            assertEquals(new TreeSet<>(Arrays.asList(-1, 1)), steps(generators[i], units.get(i)));
            setDifficulty(Settings.DIFFICULTY_HARD);
            assertFalse(steps(generators[i], units.get(i)).contains(0));
        }
    }

    @Test
    public void timeGoesToSmallerUnitsInDays() {
        List<String> units = Arrays.asList("ms", "s", "min", "h", "dan");
        setDifficulty(Settings.DIFFICULTY_EASY);
        assertEquals(new TreeSet<>(Arrays.asList(-1)), steps(new TimeTaskGenerator(), units));
        setDifficulty(Settings.DIFFICULTY_MEDIUM);
        assertEquals(new TreeSet<>(Arrays.asList(-2, -1)), steps(new TimeTaskGenerator(), units));
    }

    @Test
    public void temperatureGoesBothWaysFromMedium() {
        TemperatureTaskGenerator generator = new TemperatureTaskGenerator();
        // Runs at the difficulty resetApp leaves, where every task starts in °C with a number
        // below 100.
        for (int i = 0; i < 200; i++) {
            Task task = generator.generateTask();
            assertEquals("°C", task.getStringType());
            assertTrue(task.getNum() < 100);
        }
        setDifficulty(Settings.DIFFICULTY_MEDIUM);
        Set<String> directions = new TreeSet<>();
        for (int i = 0; i < 200; i++) {
            Task task = generator.generateTask();
            directions.add(task.getStringType() + ">" + task.getStringRespType());
            // Kelvin sources stay below 400 and Celsius ones below 26. As the expected set shows,
            // the Kelvin-to-Celsius direction names its target C without the degree sign.
            assertTrue(task.getNum() < (task.getStringType().equals("K") ? 400 : 26));
        }
        assertEquals(new TreeSet<>(Arrays.asList("K>C", "°C>K")), directions);
    }
}
