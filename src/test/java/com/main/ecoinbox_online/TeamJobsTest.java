package com.main.ecoinbox_online;

import android.content.Intent;
import android.view.View;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.activity.NotificationListActivity;
import com.main.ecoinbox_online.activity.SupportActivity;
import com.main.ecoinbox_online.activity.UserTreeStructureActivity;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** Notifications, my team, support. */
public class TeamJobsTest extends AppTestBase {

    @Test
    public void notificationsListTheUsersNotesNewestFirst() throws Exception {
        Backend.User ravi = backend.byId("1");
        backend.notify(ravi, "Fund Received", "Rs. 500.00 from Dina Distributor");
        signIn(ravi);
        NotificationListActivity a = open(NotificationListActivity.class);
        // The user already holds a "Welcome" note at index 0, and the new note is appended at
        // index 1. Newest first therefore puts Fund Received on top, each shown as title, date and
        // message.
        String shown = "Fund Received\n" + ravi.notifications.getJSONObject(1).getString("AddedDate") + "\nRs. 500.00 from Dina Distributor\n"
                + "Welcome\n" + ravi.notifications.getJSONObject(0).getString("AddedDate") + "\nYour shop account is ready.\n";
        waitFor(() -> texts(a.findViewById(R.id.recycler_notificationList)).equals(shown), 10000);
    }

    @Test
    public void myTeamShowsTheSponsorTheLevelsAndTheFirstLevelTeams() {
        Backend.User priya = backend.byId("4");
        // The tree built here puts Asha and Bala under Priya, Chitra under Asha, Gopi under Bala
        // and Dev under Chitra.
        Backend.User asha = backend.addUser("Asha", "9111111111", "asha1", priya.unique);
        Backend.User bala = backend.addUser("Bala", "9111111112", "bala1", priya.unique);
        Backend.User chitra = backend.addUser("Chitra", "9111111113", "chitra1", asha.unique);
        backend.addUser("Gopi", "9111111114", "gopi1", bala.unique);
        Backend.User dev = backend.addUser("Dev", "9111111115", "dev1", chitra.unique);
        // Only these three are marked verified, which leaves Bala as the one unverified
        // first-level member and gives the inactive count of 1.
        asha.verified = chitra.verified = dev.verified = true;
        signIn(priya);
        UserTreeStructureActivity a = open(UserTreeStructureActivity.class);
        waitFor(() -> texts(a.findViewById(R.id.recycler_firstLevelList)).startsWith("Asha\n2\n\n\nBala\n1\n"), 10000);
        assertEquals("Priya Member - EC1004", text(a, R.id.tvTopName));
        assertEquals("Ravi Retail", text(a, R.id.tvSaponserName));
        assertEquals("1", text(a, R.id.tvFirstLevelInactive));
        assertEquals("2|1|1|0|0", text(a, R.id.tvLevelOneTeamActive) + "|" + text(a, R.id.tvSecondActive) + "|"
                + text(a, R.id.tvThirdActive) + "|" + text(a, R.id.tvForthActive) + "|" + text(a, R.id.tvFifthActive));
        // textView2 toggles the first-level list: the first click hides it with GONE and the
        // second shows it again.
        click(a, R.id.textView2);
        assertEquals(View.GONE, a.findViewById(R.id.recycler_firstLevelList).getVisibility());
        click(a, R.id.textView2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.recycler_firstLevelList).getVisibility());
    }

    @Test
    public void supportOpensTheMailChooserAndTheDialer() {
        signIn(backend.byId("1"));
        SupportActivity a = open(SupportActivity.class);
        click(a, R.id.tvEmailID);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The chooser wraps an ACTION_SENDTO intent whose mailto: address must equal the email
        // shown on the screen.
        assertEquals("mailto:" + text(a, R.id.tvEmailID), mail.getScheme() + ":" + mail.getData().getSchemeSpecificPart());
        click(a, R.id.tvMobile);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries a fixed support number rather than one read from the screen.
        assertEquals("tel:+915550100123", dial.getDataString());
    }
}
