/*
 * Mutable holder for one actor's position, task, dish kind, wait time, time limit and name. Task
 * and dish are set from label strings and converted through their enums' fromLabel.
 */
package app.data;

public final class ActorState
{
	private int posX = 0;
	private int posY = 0;
	/**
	 * Stays NONE until setTaskType is called.
	 */
	private TaskType taskType = TaskType.NONE;
	private EarnType dishType = EarnType.NONE;
	private int waitTime  = 0;
	private int timeLimit = 0;
	// Initially fill with invalid name
	private String name = null;

	public final void setName(String aName)
	{
		name = aName;
	}
	public final void setPosX(int x)
	{
		posX = x;
	}
	public final EarnType getDishType()
	{
		return dishType;
	}
	public final int getWaitTime()
	{
		return waitTime;
	}
	public final void setPosY(int y)
	{
		posY = y;
	}
	/**
	 * Empty or unrecognised labels become TaskType.NONE.
	 */
	public final void setTaskType(String taskNameStr)
	{
		taskType = TaskType.fromLabel(taskNameStr);
	}
	public final String getName()
	{
		return name;
	}
	public final void setWaitTime(int val)
	{
		waitTime = val;
	}
	/**
	 * The label is converted through EarnType.fromLabel.
	 */
	public final void setDishType(String dishNameStr)
	{
		dishType = EarnType.fromLabel(dishNameStr);
	}
	public final void setTimeLimit(int val)
	{
		timeLimit = val;
	}
};
