// Stand-in for this ironSource SDK class (no registry serves it): only what this app calls.
package com.ironsource.mediationsdk.logger;

/**
 * Empty, unlike ironSource's error, which carries a code and message.
 */
public class IronSourceError {
}
