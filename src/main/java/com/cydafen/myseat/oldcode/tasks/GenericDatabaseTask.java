/*
 * Runs a supplied database action off the main thread and hands its result back to that same
 * action on the main thread, after first unregistering from the observing view. A cancelled task
 * skips delivery and calls an optional cancel listener instead.
 */
package com.cydafen.myseat.oldcode.tasks;

import android.os.AsyncTask;
import android.os.CancellationSignal;

import com.cydafen.myseat.oldcode.controller.OnDatabaseAction;
import com.cydafen.myseat.oldcode.presenter.TaskObserver;

import java.sql.SQLException;

public class GenericDatabaseTask<RESULT> extends AsyncTask<Object, Object, RESULT>
{
	private final OnDatabaseAction<RESULT> onDatabaseAction;
	private final TaskObserver view;
	private CancellationSignal.OnCancelListener onCancelListener;

	public GenericDatabaseTask(
			final TaskObserver viewControllable,
			final OnDatabaseAction<RESULT> onDatabaseAction) {
		this.onDatabaseAction = onDatabaseAction;
		this.view = viewControllable;
	}

	/**
	 * Runs the database action in the background
	 * @param objects unused task parameters
	 * @return result of the action, or null if it failed
	 */
	@Override
	protected RESULT doInBackground(Object... objects) {
		RESULT result = null;
		try {
			// A SQLException is logged and leaves result null, and that null is still delivered to
			// onResultsReturned.
			result = onDatabaseAction.onAction();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(RESULT result) {
		if (!isCancelled()) {
			super.onPostExecute(result);
			// The task is removed from the observer only while the observer is non-null and
			// active.
			if (view != null && view.isActive()) {
				view.removeTask(this);
			}
			onDatabaseAction.onResultsReturned(result);
		}
	}

	public CancellationSignal.OnCancelListener getOnCancelListener() {
		return onCancelListener;
	}

	public void setOnCancelListener(CancellationSignal.OnCancelListener onCancelListener) {
		this.onCancelListener = onCancelListener;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (getOnCancelListener() != null) {
			getOnCancelListener().onCancel();
		}
	}
}
