/*
 * Contract for task sources: generateTask makes a new task, and getCurrentTask returns the latest
 * one.
 */
package hr.calrero.fer.ictaac.mjere.taskgenerators;

import hr.calrero.fer.ictaac.mjere.tasks.Task;

public interface TaskGenerator {
    public Task generateTask();
    public Task getCurrentTask();
}
