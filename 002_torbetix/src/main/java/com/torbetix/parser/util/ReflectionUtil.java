/*
 * Discovers the options of an options object by reflection, and lists the constant names of an
 * enum-typed field. retrieveMemberList keeps only fields declared on the object's own class, not
 * inherited ones, that are neither final nor static and carry an Option annotation. Each kept
 * field is paired with its annotation, and the list is sorted by the annotation's long name.
 */
package com.torbetix.parser.util;

import com.torbetix.parser.annotations.Option;
import com.torbetix.parser.core.AttributeMemberPair;
import com.torbetix.parser.options.CommandLineOptionsBase;
import com.torbetix.util.lang.StringUtility;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public final class ReflectionUtil
{
	/**
	 * retrieves the enum names as a string array
	 */
	public static String[] getEnumNames(Field member, boolean sorted)
	{
		// Stays null when the member is null or its type is not an enum, so callers get null
		// rather than an empty array.
		String[] names = null;
		
		if (member != null && member.getType().isEnum())
		{
			Enum<?>[] enumElements = (Enum<?>[])member.getType().getEnumConstants();
			names = new String[enumElements.length];
			
			for(int x = 0;x < enumElements.length;x++)
			{
				names[x] = enumElements[x].name();
			}
		}
		
		if (names != null && sorted)
		{
			// Natural String order is case-sensitive, so "Zeta" sorts before "alpha".
			Arrays.sort(names);
		}
		
		return names;
	}
	
	/**
	 * retrieves the member list for an object
	 */
	public static ArrayList<AttributeMemberPair<Option, Field>> retrieveMemberList(CommandLineOptionsBase options)
	{
		ArrayList<AttributeMemberPair<Option, Field>> list = new ArrayList<AttributeMemberPair<Option,Field>>();
		
		// A null options object yields an empty list, never null.
		if (options != null)
		{
			Field[] membersInfo = options.getClass().getDeclaredFields();
			
			for(Field member : membersInfo)
			{
				if (isValidMember(member))
				{
					Option attribute = member.getAnnotation(Option.class);
					
					if (attribute != null)
					{
						list.add(new AttributeMemberPair<Option, Field>(attribute, member));
					}
				}
			}
		}
		
		// Collections.sort is stable, so fields whose long names compare equal keep the order
		// getDeclaredFields returned.
		Collections.sort(list, new Comparator<AttributeMemberPair<Option, Field>>() 
		{
			@Override
			public int compare(AttributeMemberPair<Option, Field> x,
					AttributeMemberPair<Option, Field> y) 
			{
				return StringUtility.compare(
						x.getLeft().longName(), 
						y.getLeft().longName(), 
						false);
			}
		});
		
		return list;
	}
	
	/**
	 * A member is valid when it is neither final nor static.
	 */
	private static boolean isValidMember(Field member)
	{
		if (member != null)
		{
			int modifiers = member.getModifiers();
			
			return !Modifier.isFinal(modifiers) &&
					!Modifier.isStatic(modifiers);
		}
		
		return false;
	}
}
