package org.cocos2dx.cpp;

 /**
  * Full-screen ad check whose isAllowed always returns true, so it never blocks an ad.
  */
 final class FullTrueCheck implements AdmobLibrary.FullAdCheckListener {
	@Override
	public boolean isAllowed()
	{
		return true;
	}
	
}
