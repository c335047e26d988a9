package garsavo.views.model;

/**
 * Tells a listener which element was added to or removed from the model.
 */
public class DeltaEvent {

	protected Object actedUpon;

	public DeltaEvent(Object receiver) {
		actedUpon = receiver;
	}
}
