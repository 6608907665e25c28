/*
 * Declares two setters for a list's empty view, one public and one internal.
 */
package com.welmerix.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);
	
}
