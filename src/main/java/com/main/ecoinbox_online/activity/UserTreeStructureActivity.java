/*
 * Shows the signed-in user's team as a header with sponsor details, per-level counts and an
 * expandable list of first-level members. initView binds the level labels, applies a Roboto
 * typeface to them and starts UserTreeStructurePojo.getTeamList with the context and the session's
 * UserID. The public setTeamList writes the header strings into their labels and attaches a fresh
 * ExpandableListAdapter over the given list to the recycler. Tapping the image toggles the
 * first-level list together with its divider view.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.adapter.ExpandableListAdapter;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.pojo.UserTreeStructurePojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.ConnectionDetector;

import java.util.ArrayList;

public class UserTreeStructureActivity extends NavigationBaseActivity {

    Context mContext;
    /**
     * Header and per-level labels; each level has number, user, active and inactive fields.
     */
    TextView tvTopName, tvSaponserName, tvFirstLevelName, tvSecondLevelNumber, tvSecondLevelUser, tvFifthLevelNumber, tvFifthLevelUser, tvLevelOneTeamActive;
    TextView tvThirdLevelNumber, tvThirdLevelUser, tvForthLevelNumber, tvForthLevelUser, tvLevelOneTeam;
    TextView tvFirstLevelActive, tvFirstLevelInactive, tvSecondActive, tvSecondInactive, tvThirdActive, tvThirdInactive, tvForthActive, tvForthInactive, tvFifthActive, tvFifthInactive;
    /**
     * An image used as the tap target that shows or hides the first-level list.
     */
    ImageView textView2;
    /**
     * Divider shown and hidden together with the first-level list.
     */
    View view;
    SessionManager sessionManager;
    ExpandableListAdapter expandableListAdapter;
    RecyclerView recycler_firstLevelList;
    ConnectionDetector connectionDetector;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tree_structure);
        initView();
    }

    private void initView() {
        // Assigned first because SessionManager and getTeamList below both take it.
        mContext = UserTreeStructureActivity.this;
        sessionManager = new SessionManager(mContext);
        setTitle("MY TEAM");
        view = findViewById(R.id.view);
        tvLevelOneTeam = (TextView) findViewById(R.id.tvLevelOneTeam);
        textView2 = (ImageView) findViewById(R.id.textView2);
        tvLevelOneTeamActive = (TextView) findViewById(R.id.tvLevelOneTeamActive);
        tvTopName = (TextView) findViewById(R.id.tvTopName);
        tvSaponserName = (TextView) findViewById(R.id.tvSaponserName);
        tvFirstLevelName = (TextView) findViewById(R.id.tvFirstLevelName);
        tvFirstLevelActive = (TextView) findViewById(R.id.tvFirstLevelActive);
        tvFirstLevelInactive = (TextView) findViewById(R.id.tvFirstLevelInactive);
        tvSecondLevelNumber = (TextView) findViewById(R.id.tvSecondLevelNumber);
        tvSecondLevelUser = (TextView) findViewById(R.id.tvSecondLevelUser);
        tvSecondActive = (TextView) findViewById(R.id.tvSecondActive);
        tvSecondInactive = (TextView) findViewById(R.id.tvSecondInactive);
        tvThirdLevelNumber = (TextView) findViewById(R.id.tvThirdLevelNumber);
        tvThirdLevelUser = (TextView) findViewById(R.id.tvThirdLevelUser);
        tvThirdActive = (TextView) findViewById(R.id.tvThirdActive);
        tvThirdInactive = (TextView) findViewById(R.id.tvThirdInactive);
        tvForthLevelNumber = (TextView) findViewById(R.id.tvForthLevelNumber);
        tvForthLevelUser = (TextView) findViewById(R.id.tvForthLevelUser);
        tvForthActive = (TextView) findViewById(R.id.tvForthActive);
        tvForthInactive = (TextView) findViewById(R.id.tvForthInactive);
        tvFifthLevelNumber = (TextView) findViewById(R.id.tvFifthLevelNumber);
        tvFifthLevelUser = (TextView) findViewById(R.id.tvFifthLevelUser);
        tvFifthActive = (TextView) findViewById(R.id.tvFifthActive);
        tvFifthInactive = (TextView) findViewById(R.id.tvFifthInactive);
        // Each label gets its own Typeface loaded from the assets folder.
        tvLevelOneTeamActive.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvLevelOneTeam.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvTopName.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvSaponserName.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvFifthInactive.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvFifthActive.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvFifthLevelUser.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvFifthLevelNumber.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvForthInactive.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvForthActive.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvForthLevelUser.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvForthLevelNumber.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvThirdInactive.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvThirdActive.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvThirdLevelUser.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvThirdLevelNumber.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvSecondInactive.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvSecondLevelNumber.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvSecondLevelUser.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvFirstLevelName.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvFirstLevelInactive.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvFirstLevelActive.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));

        // Looked up before getTeamList starts, so the field is already set by the time setTeamList
        // attaches an adapter to it.
        recycler_firstLevelList = (RecyclerView) findViewById(R.id.recycler_firstLevelList);
        // Passes the session's UserID; setTeamList is public so the team data can be pushed into
        // this screen from outside the class.
        UserTreeStructurePojo.getTeamList(mContext, sessionManager.getValuesSession("UserID"));

        // Toggles the first level list together with its divider view
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only VISIBLE counts as shown; a list that is INVISIBLE or GONE falls to the else
                // branch and both views become visible.
                if (recycler_firstLevelList.getVisibility() == View.VISIBLE) {
                    // Qualified with the outer instance because the click parameter is also named
                    // view and would otherwise shadow the divider field.
                    UserTreeStructureActivity.this.view.setVisibility(View.GONE);
                    recycler_firstLevelList.setVisibility(View.GONE);
                } else {
                    UserTreeStructureActivity.this.view.setVisibility(View.VISIBLE);
                    recycler_firstLevelList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Must run after initView, since it writes into the views bound there; it can be called again,
     * and each call replaces the texts and the adapter.
     */
    public void setTeamList(ArrayList<UserTreeStructurePojo> userList, String topName, String SaponserUserId, String SaponserName,
                            String FirstLevelName, String SecondLevelActiveUser, String ThirdLevelActiveUser,
                            String ForthLevelActiveUser, String FifthLevelActiveUser, String LevelOneTeam, String LevelOneTeamInactive) {
        // Joins the two values with a dash, so topName "TOP" and SaponserUserId "1001" display as
        // "TOP - 1001".
        tvTopName.setText(topName + " - " + SaponserUserId);
        tvSaponserName.setText(SaponserName);
        // The LevelOneTeamInactive argument goes to the first-level inactive label, while
        // LevelOneTeam below goes to tvLevelOneTeamActive rather than tvLevelOneTeam.
        tvFirstLevelInactive.setText(LevelOneTeamInactive);
        tvFirstLevelName.setText(FirstLevelName);
        tvSecondActive.setText(SecondLevelActiveUser);
        tvThirdActive.setText(ThirdLevelActiveUser);
        tvForthActive.setText(ForthLevelActiveUser);
        tvFifthActive.setText(FifthLevelActiveUser);
        tvLevelOneTeamActive.setText(LevelOneTeam);

        // A new local adapter is built from userList on each call instead of reusing the
        // expandableListAdapter field.
        ExpandableListAdapter adapter = new ExpandableListAdapter(mContext, userList);
        // Tells RecyclerView its own size does not depend on the adapter contents, letting it skip
        // a full relayout when items change.
        recycler_firstLevelList.setHasFixedSize(true);
        // A default LinearLayoutManager lays the members out in one vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_firstLevelList.setLayoutManager(layoutManager);
        // Swaps in the new adapter, dropping any list shown by an earlier call.
        recycler_firstLevelList.setAdapter(adapter);

    }
}
