/*
 * Supplies the tree's icons and labels: project nodes show the project name and one icon, and goal
 * nodes show the launch configuration name and another. Each icon image is created on first use,
 * cached by its descriptor, and released in dispose. Any other element type raises a
 * RuntimeException.
 */
package garsavo.views;

import garsavo.utils.DevAccUtils;
import garsavo.views.model.DevAccProject;
import garsavo.views.model.MavenGoal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class MavenGoalsViewLabelProvider extends LabelProvider {

	/**
	 * Keyed by descriptor, so a descriptor equal to one already seen reuses the stored image
	 * instead of allocating a new one; the capacity of 2 matches the two icons used.
	 */
	private Map<ImageDescriptor, Image> imageCache = new HashMap<ImageDescriptor, Image>(2);

	public MavenGoalsViewLabelProvider() {
		super();
	}

	@Override
	public Image getImage(Object element) {
		ImageDescriptor descriptor = null;
		if (element instanceof DevAccProject) {
			descriptor = DevAccUtils.getImageDescriptor("icons/project_obj.gif");
		} else if (element instanceof MavenGoal) {
			descriptor = DevAccUtils.getImageDescriptor("icons/m2.gif");
		} else {
			throw unknownElement(element);
		}
		Image image = imageCache.get(descriptor);
		// A null descriptor is not cached and yields a null image.
		if (image == null && descriptor != null) {
			image = descriptor.createImage();
			imageCache.put(descriptor, image);
		}

		return image;
	}

	@Override
	public String getText(Object element) {
		if (element instanceof DevAccProject) {
			// A null name is shown as an empty string rather than failing.
			return ((DevAccProject) element).getProject().getName() != null
					? ((DevAccProject) element).getProject().getName() : "";
		}
		if (element instanceof MavenGoal) {
			return ((MavenGoal) element).getLaunchCfg().getName() != null
					? ((MavenGoal) element).getLaunchCfg().getName() : "";
		}
		throw unknownElement(element);
	}

	public void dispose() {
		// SWT images hold native resources, so each cached one is disposed; clearing the map means
		// a later getImage would create fresh images.
		for (Iterator<Image> i = imageCache.values().iterator(); i.hasNext();) {
			i.next().dispose();
		}
		imageCache.clear();
	}

	protected RuntimeException unknownElement(Object element) {
		// Returned rather than thrown so that callers write "throw"; a null element would instead
		// fail with NullPointerException at getClass.
		return new RuntimeException("Unknown type of element in tree of type " + element.getClass().getName());
	}
}
