// Stand-in for androidx.appcompat (AAR only) AppCompatActivity: the app's activity base, a
// FragmentActivity (ComponentActivity underneath) on the framework's own theme and views.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public AppCompatActivity() {
    }
}
