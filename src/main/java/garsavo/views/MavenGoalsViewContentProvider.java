/*
 * Feeds a JFace tree from a DevAccProject root: each DevAccProject's children are its project list
 * followed by its Maven goals, and any other element has none. Setting the input makes this
 * provider the root's listener, so each add or remove event the root fires triggers a full refresh
 * of the viewer.
 */
package garsavo.views;

import garsavo.views.model.DeltaEvent;
import garsavo.views.model.DevAccProject;
import garsavo.views.model.IDeltaListener;
import garsavo.views.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * Hands the root DevAccProject's projects and their Maven goals to the tree, and refreshes the
 * tree when the root reports an added or removed element.
 */
public class MavenGoalsViewContentProvider implements ITreeContentProvider, IDeltaListener {

	protected TreeViewer viewer;

	@Override
	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		// Kept here because add and remove refresh it; any viewer other than a TreeViewer fails
		// this cast.
		this.viewer = (TreeViewer) v;
		if (newInput != null) {
			((DevAccProject) newInput).addListener(this);
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		List children = new ArrayList();
		if (parentElement instanceof DevAccProject) {
			children.addAll(((DevAccProject) parentElement).getProjectList());
			children.addAll(((DevAccProject) parentElement).getMavenGoals());
		}
		return children.toArray();
	}

	@Override
	public Object getParent(Object element) {
		// Throws ClassCastException for an element that is not a Model.
		return ((Model) element).getParentClass();
	}

	@Override
	public boolean hasChildren(Object element) {
		return element instanceof DevAccProject && ((DevAccProject) element).size() > 0;
	}

	@Override
	public void add(DeltaEvent event) {
		viewer.refresh();
	}

	@Override
	public void remove(DeltaEvent event) {
		viewer.refresh();
	}
}
