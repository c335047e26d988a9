/*
 * Builds the initial perspective layout by splitting the editor area three times: a project
 * explorer on the left, goal, console and progress views below, and an outline on the right.
 */
package garsavo.perspective;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.console.IConsoleConstants;

public class DevAccPerspective implements IPerspectiveFactory {

	public static String ID = "garsavo.perspective";

	public void createInitialLayout(IPageLayout layout) {
																
		String editorArea = layout.getEditorArea();
		
		// Each folder splits whatever space the editor area holds at that moment, and the ratio
		// goes to the left or top part, so 0.15 gives this folder 15% of the width.
		IFolderLayout top_left = layout.createFolder("topLeft", IPageLayout.LEFT, 0.15f, editorArea);
		top_left.addView(IPageLayout.ID_PROJECT_EXPLORER);

		IFolderLayout bottom_center = layout.createFolder("centerLayout", IPageLayout.BOTTOM, 0.7f, editorArea);
		bottom_center.addView("garsavo.views.MavenGoalsView");
		bottom_center.addView(IConsoleConstants.ID_CONSOLE_VIEW);
		bottom_center.addView(IPageLayout.ID_PROGRESS_VIEW);
		
		IFolderLayout top_right = layout.createFolder("topRight", IPageLayout.RIGHT, 0.80f, editorArea);
		// The bookmarks view is not shown at first; if it is opened later, it appears in this
		// folder.
		top_right.addPlaceholder(IPageLayout.ID_BOOKMARKS);
		top_right.addView(IPageLayout.ID_OUTLINE);		
				
	}
}
