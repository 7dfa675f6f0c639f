// Stand-in for Facebook's callback manager: it takes the activity results of Facebook's dialogs.
package com.facebook;

import android.content.Intent;

public interface e {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
