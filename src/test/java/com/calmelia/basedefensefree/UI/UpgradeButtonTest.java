package com.calmelia.basedefensefree.UI;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Runs under plain JUnit with no Robolectric runner, unlike the other tests here.
 */
public class UpgradeButtonTest
{
	@Test
	public void requirementAndCostRowsFollowTheButton()
	{
		UpgradeButton b = new UpgradeButton();
		b.setPosition(200, 50);
		// With no images every part has no size, so both rows start at the button's centre.
		assertEquals(200f, b.buildingIcon.position.X, 0);
		assertEquals(200f, b.buildingReq.position.X, 0);
		assertEquals(200f, b.costIcon.position.X, 0);
		assertEquals(200f, b.cost.position.X, 0);
	}
}
