/*
 * Handles the auto-login that StatementResponseHandler starts when the session expires. reRequest
 * repeats the income statement load with the same append mode, and reLoginError closes the
 * IncomeStatement screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class LoginRetryHandler extends ActivityAutoLogin
{
  final StatementResponseHandler statementHandler;
  private final boolean appendMode;

  LoginRetryHandler(StatementResponseHandler statement_response, Activity activity, boolean flag)
  {
    super(activity);
    this.statementHandler = statement_response;
    this.appendMode = flag;
  }

  @Override
  public void reRequest()
  {
    this.statementHandler.statement.loadRewards(this.appendMode);
  }

  @Override
  public void reLoginError()
  {
    this.statementHandler.statement.finish();
  }
}
