/*
 * Auto-login callback for SOStatement. After re-login it reloads statements with the stored append
 * flag; on failure it finishes the statement activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class StatementRetry extends ActivityAutoLogin {
	private final boolean append;
	final StatementResponse parent;

	StatementRetry(StatementResponse statementResponse, Activity activity,
			boolean append) {
		super(activity);
		this.parent = statementResponse;
		this.append = append;
	}

	@Override
	public void reRequest() {
		parent.statement.loadStatements(append);
	}

	@Override
	public void reLoginError() {
		parent.statement.finish();
	}
}
