/*
 * Defines comparison tests as enum constants, each applying the comparator set through
 * setComparator to two objects and checking the sign of its result, except TRUE, which always
 * passes. Each constant is a single shared instance, so its comparator is shared by every caller
 * and must be set before evaluate is called.
 */
package com.calbetra.deductions.children.utils;

import java.util.Comparator;

public enum Condition {
	GREATER_THAN{
		public boolean evaluate(Object orderTuple1, Object orderTuple2){
			if(m_comp.compare(orderTuple1, orderTuple2)>0) return true;
			else return false;
		}
	},
	GREATER_THAN_OR_EQUAL{
		public boolean evaluate(Object orderTuple1, Object orderTuple2){
			if(m_comp.compare(orderTuple1, orderTuple2)>=0) return true;
			else return false;
		}
	},
	LESS_THAN{
		public boolean evaluate(Object orderTuple1, Object orderTuple2){
			if(m_comp.compare(orderTuple1, orderTuple2)<0) return true;
			return false;
		}
	},
	LESS_THAN_OR_EQUAL{
		public boolean evaluate(Object orderTuple1, Object orderTuple2){
			if(m_comp.compare(orderTuple1, orderTuple2)<=0) return true;
			return false;
		}
	},
	EQUAL_TO{
		public boolean evaluate(Object orderTuple1, Object orderTuple2){
			if(m_comp.compare(orderTuple1, orderTuple2)==0)return true;
			return false;
		}
	},
	TRUE{
		public boolean evaluate(Object orderTuple1, Object orderTuple2){
			return true;
		}
	},
	;
	public abstract boolean evaluate(Object orderTuple1, Object orderTuple2);
	
	/**
	 * Null until setComparator runs, so evaluate on any constant but TRUE throws
	 * NullPointerException before then.
	 */
	Comparator<Object> m_comp;
	
	public void setComparator(Comparator<Object> c) {m_comp = c;}
}
