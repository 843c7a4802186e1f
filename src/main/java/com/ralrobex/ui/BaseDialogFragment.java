/*
 * Empty base over the framework DialogFragment that adds no behaviour.
 */
package com.ralrobex.ui;

import android.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

}
