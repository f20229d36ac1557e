package org.cocos2dx.cpp;

 /**
  * Banner check whose isAllowed always returns true, so it never blocks a banner.
  */
 final class BannerTrueCheck implements AdmobLibrary.BannerCheckListener {
	@Override
	public boolean isAllowed()
	{
		return true;
	}
}
