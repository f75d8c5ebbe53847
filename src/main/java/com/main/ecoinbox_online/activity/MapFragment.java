/*
 * Shows one red marker on a Google map for an address string, zoomed to level 13. The address
 * reaches onCreateView through the fragment arguments, and the map is requested asynchronously.
 * Once the map is ready, a background thread geocodes the address and posts the marker and camera
 * move back through the map view. The other lifecycle callbacks forward to the MapView, which
 * needs them to run.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ecoinbox_online.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class MapFragment extends Fragment {

	Context mContext;
	MapView mMapView;
	String AddressTxt = "";

	public MapFragment() {
	}

	/**
	 * The address goes into the arguments Bundle as well as the field, so it survives the
	 * framework re-creating the fragment through the empty constructor; onCreateView reads it back
	 * from there.
	 */
	public MapFragment(String AddressTxt) {
		this.AddressTxt = AddressTxt;
		Bundle args = new Bundle();
		args.putString("AddressTxt", AddressTxt);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.map_fragment, container, false);

		mContext = getActivity();
		// Without arguments the field keeps its current value, which is empty when the no-argument
		// constructor was used.
		if (getArguments() != null)
			AddressTxt = getArguments().getString("AddressTxt", "");

		mMapView = (MapView) view.findViewById(R.id.mapView);
		// The saved state reaches the MapView before anything else is asked of it; calling
		// onResume here starts it at once, and onResume below repeats this on later resumes.
		mMapView.onCreate(savedInstanceState);
		mMapView.onResume();

		try {
			MapsInitializer.initialize(getActivity().getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

		mMapView.getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(final GoogleMap googleMap) {
				// The lookup can block on the network, so it runs off the main thread; the marker
				// and camera are set back on it through the map view.
				new Thread() {
					@Override
					public void run() {

						double longitude = 0.0, latitude = 0.0;
						Geocoder coder = new Geocoder(mContext);

						String strAddress;

						// An empty address falls back to a fixed sample address, so the geocoder
						// is always given a non-empty query.
						if (AddressTxt.equals(""))
							strAddress = "12 Sample Lane, Exampleville";
						else
							strAddress = AddressTxt;

						Log.d("strAddress>>>",AddressTxt);

						if (strAddress != null && !strAddress.isEmpty()) {
							try {
								// Only the first match is requested; if nothing matches or the
								// lookup throws, latitude and longitude stay 0.0 and the marker is
								// placed at (0, 0).
								List<Address> address = coder.getFromLocationName(strAddress, 1);

								if (address != null && address.size() > 0) {

									latitude = address.get(0).getLatitude();
									longitude = address.get(0).getLongitude();

									Log.d("Lat>>>", latitude + "");
									Log.d("Long>>>", longitude + "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						final LatLng position = new LatLng(latitude, longitude);
						final String title = strAddress;
						mMapView.post(new Runnable() {
							@Override
							public void run() {
								googleMap.addMarker(new MarkerOptions().position(position).title(title)
										.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

								googleMap.getUiSettings().setZoomControlsEnabled(true);

								CameraPosition cameraPosition = new CameraPosition.Builder().target(position)
										.zoom(13).build();

								googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
							}
						});
					}
				}.start();
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mMapView.onLowMemory();
	}
}
