package com.ixvono;

import static com.ixvono.AccountJobsTest.idleUntil;
import static com.ixvono.AccountJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixvono.model.IxvonoApi;

/** Issue 8: nearby, search, user lists, profiles, edit profile. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

	@Rule
	public TestServer server = new TestServer();

	/** Registers the user and signs the app in as that user. */
	private IxvonoApi signIn(String name) throws Exception {
		IxvonoApi api = server.register(name);
		((IxvonoApplication) RuntimeEnvironment.getApplication()).saveAccount(api, name, null);
		return api;
	}

	private static AbsListView list(Activity activity, int id) throws Exception {
		AbsListView list = (AbsListView) activity.findViewById(id);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		return list;
	}

	private static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void nearbyLocatesReportsAndListsUsersWithDistance() throws Exception {
		IxvonoApi bob = server.register("bob");
		bob.updateLocation(31.2300, 121.4700);
		IxvonoApi amy = signIn("amy");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2310);
		fix.setLongitude(121.4700);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(fix);

		NeighborActivity page = Robolectric.setupActivity(NeighborActivity.class);
		AbsListView grid = list(page, R.id.gridView);
		android.view.View row = grid.getChildAt(0);
		assertEquals("bob", text(row, R.id.title));
		assertEquals("111米", text(row, R.id.details));
		// the server holds amy's reported place: bob finds her nearby
		assertEquals(amy.getUid(), ((com.ixvono.model.Visitor) bob.getNearUsers(31.23, 121.47, 1).get(0)).getUid());

		grid.performItemClick(row, 0, 0);
		Intent next = started(page);
		assertEquals(ProfileOfUserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(bob.getUid(), next.getLongExtra("uid", 0));
	}
}
