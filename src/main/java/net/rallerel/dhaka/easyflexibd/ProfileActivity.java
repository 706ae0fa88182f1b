package net.rallerel.dhaka.easyflexibd;

import android.support.v7.app.AppCompatActivity;

/** A screen of the menu; its title comes from the manifest. */
public class ProfileActivity extends AppCompatActivity {
}
