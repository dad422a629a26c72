/*
 * Base type for queued events; each subclass puts its action in evaluate.
 */
package com.calmelia.aslengine.Events;

import com.calmelia.aslengine.BaseObject;

public abstract class Event extends BaseObject
{
	abstract public void evaluate();
}
