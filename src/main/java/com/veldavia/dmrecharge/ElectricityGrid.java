package com.veldavia.dmrecharge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

public class ElectricityGrid extends SherlockFragment {

	private ArrayList<String> listCountry;
	private ArrayList<Integer> listFlag;
	private GridviewAdapter mAdapter;
	private GridView gridView;
	String response;
	ProgressDialog dialog;
	Integer strservice_id = 1;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.grid, container, false);

		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						Toast.makeText(getActivity(), "Back Pressed",
								Toast.LENGTH_SHORT).show();

						Homegrid mobilegrid = new Homegrid();

						FragmentManager fragmentManager = getFragmentManager();

						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame,
								mobilegrid);

						fragmentTransaction.commit();
						
						return true;
					}
				}
				return false;
			}

		});

		prepareList(4);
		mAdapter = new GridviewAdapter(getActivity(), listCountry, listFlag);
		gridView = (GridView) rootView.findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (mAdapter.getItem(position).equals("MP Paschim Kshetra")) {
					Intent i = new Intent(getActivity(), Recharge.class);
					i.putExtra("Operator_name", mAdapter.getItem(position));
					startActivity(i);
				}
				if (mAdapter.getItem(position).equals("MP Madhya Kshetra")) {
					Intent i = new Intent(getActivity(), Recharge.class);
					i.putExtra("Operator_name", mAdapter.getItem(position));
					startActivity(i);

				}

				if (mAdapter.getItem(position).equals("MP Poorv Kshetra")) {
					Intent i = new Intent(getActivity(), Recharge.class);
					i.putExtra("Operator_name", mAdapter.getItem(position));
					startActivity(i);

				}

				if (mAdapter.getItem(position).equals("Torrent Power")) {
					Intent i = new Intent(getActivity(), TorrentpowerRecharge.class);
					i.putExtra("Operator_name", mAdapter.getItem(position));
					startActivity(i);
				}
			}
		});

		return rootView;
	}

	public void prepareList(Integer strservice_id) {
		listCountry = new ArrayList<String>();

		if (strservice_id == 4) {
			listCountry.add("MP Paschim Kshetra");
			listCountry.add("MP Madhya Kshetra");
			listCountry.add("MP Poorv Kshetra");
			listCountry.add("Torrent Power");
			listFlag = new ArrayList<Integer>();
			listFlag.add(R.drawable.mppkvvjabalpur);
			listFlag.add(R.drawable.mpmkvvbhopal);
			listFlag.add(R.drawable.mppkvvcl);
			listFlag.add(R.drawable.torrentpower);
		}
	}

}
