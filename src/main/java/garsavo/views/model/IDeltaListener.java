package garsavo.views.model;

/**
 * Listener notified when objects are added to or removed from the DevAccPanel.
 */
public interface IDeltaListener {
	/**
	 * This method is called when a new object has been added to the 
	 * Development Acceleration Panel.
	 * 
	 * @param event	the event describing the newly added object
	 */
	public abstract void add(DeltaEvent event);

	/**
	 * This method is called when an object has been removed from the 
	 * Development Acceleration Panel.
	 * 
	 * @param event	the event describing the removed object
	 */
	public abstract void remove(DeltaEvent event);

}
