package com.torvitia.activity.activity;

/**
 * The wine information screen for one Kelvin, chosen on FindFromKelvin ("wineinfo") or on
 * FindFromMain ("winename"): its bond button bonds the wine to that Kelvin.
 */
public class FindFromKelvinInfo extends ChangeBondWineInfo {

	@Override
	protected void onBond() {
		// The extra that opened the screen decides whose MAC the wine goes to.
		if (getIntent().getSerializableExtra("wineinfo") != null) {
			bondTo(FindFromKelvin.findFromKelvin.deviceMac);
		} else {
			bondTo(FindFromMain.deviceMac);
		}
	}
}
