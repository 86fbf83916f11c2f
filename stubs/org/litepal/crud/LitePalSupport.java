// Stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport; not served): a plain base class.
package org.litepal.crud;

public class LitePalSupport {
}
