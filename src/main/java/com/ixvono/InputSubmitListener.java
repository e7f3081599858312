/*
 * Validates the text in an InputActivity before it is submitted.
 */
package com.ixvono;

import com.actionbarsherlock.view.MenuItem;

final class InputSubmitListener implements MenuItem.OnMenuItemClickListener {
  final InputActivity activity;
  
  InputSubmitListener(InputActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    int len = activity.inputField.getText().toString().length();
    // A missing max_len extra reads as 0, which the check below treats as no limit.
    int maxLength = activity.getIntent().getIntExtra("max_len", 0);
    if (len == 0) {
      Navigator.showToast(activity, R.string.input_notempty);
      // Returning false leaves the click unconsumed and starts no task.
      return false;
    } else if(maxLength > 0 && len > maxLength) {
      // With max_len 140 and 150 characters typed, the toast is formatted with 140.
      Navigator.showLongToast(activity, activity.getString(R.string.input_len_exceed, maxLength));
      return false;
    }
    new InputSubmitTask(this, activity).execute();
    return true;
  }
}
