package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screens' common base: an AppCompat activity, so that they can show AppCompat dialogs and
 * widgets under the app's AppCompat theme.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
