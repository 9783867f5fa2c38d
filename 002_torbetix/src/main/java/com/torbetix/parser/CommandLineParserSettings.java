package com.torbetix.parser;

import java.io.PrintStream;

/// <summary>
/// A set of settings for anyone using the command line parser
/// </summary>
public final class CommandLineParserSettings
{
	
	/**
	 * A null writer makes the parser skip all printing and the checks that come before item
	 * parsing.
	 */
	private PrintStream _writer;
	private boolean _writeErrorsOnly;
	private boolean _caseSensitive;
	private boolean _ignoreUnknownCommands;
	/**
	 * Defaults to false through Java field initialization; no constructor sets it.
	 */
	private boolean _returnSuccess;		// set when help or wrapperversion was requested

	



	/// <summary>
	/// The writer to use to stream out errors and usage text.
	/// </summary>
	/// <remarks>Default is System.out</remarks>
	public PrintStream getWriter() {
		return _writer;
	}
	public void setWriter(PrintStream writer) {
		_writer = writer;
	}

	/// <summary>
	/// Print only the errors to Writer and not the usage text.
	/// </summary>
	/// <remarks>Default is false to print out the program errors
	/// along with usage help</remarks>
	public boolean getWriteErrorsOnly() {
		return _writeErrorsOnly;
	}
	public void setWriteErrorsOnly(boolean writeErrorsOnly) {
		_writeErrorsOnly = writeErrorsOnly;
	}

	/// <summary>
	/// Gets or sets whether to enforce case sensitive parameters or not.
	/// </summary>
	/// <remarks>
	/// Default true
	/// </remarks>
	public boolean getCaseSensitive() {
		return _caseSensitive;
	}
	public void setCaseSensitive(boolean caseSensitive) {
		_caseSensitive = caseSensitive;
	}

	/// <summary>
	/// Gets value indicating whether to ignore unknown commands
	/// </summary>
	/// <remarks>
	/// Default false
	/// </remarks>
	public boolean getIgnoreUnknownCommands() {
		return _ignoreUnknownCommands;
	}
	public void setIgnoreUnknownCommands(boolean ignoreUnknownCommands) {
		_ignoreUnknownCommands = ignoreUnknownCommands;
	}

	/**
	 * True once a parse has seen help or wrapperversion. The parser never resets it, so it carries
	 * over when this object is reused.
	 */
	public boolean getReturnSuccess() {
		return _returnSuccess;
	}
	public void setReturnSuccess(boolean _returnSuccess) {
		this._returnSuccess = _returnSuccess;
	}

	//
	// Constructor
	//

	/// <summary>
	/// Creates CommandLineParserSettings class with default values
	/// <para>
	/// Writer is System.out, 
	/// WriteErrorsOnly is false, 
	/// CaseSensitive is true
	/// </para>
	/// </summary>
	public CommandLineParserSettings()
	{
		// Every other constructor calls this() first, so any field it does not take keeps these
		// defaults.
		_writer = System.out;
		_writeErrorsOnly = false;
		_caseSensitive = true;
		_ignoreUnknownCommands = false;
	}

	/// <summary>
	/// Creates CommandLineParserSettings class with System.out
	/// as the writer, parse errors and uses default case sensitive
	/// value
	/// </summary>
	/// <param name="writeErrorsOnly">Writes parsing errors only</param>
	public CommandLineParserSettings(boolean writeErrorsOnly){
		// For example, passing true gives System.out, errors only, case sensitive and unknown
		// commands not ignored.
		this();
		_writeErrorsOnly = writeErrorsOnly;
	}

	/// <summary>
	/// Creates CommandLineParserSettings class with default value of
	/// parse errors. If parse errors is needed, use custom
	/// settings constructor.
	/// </summary>
	/// <param name="writer">The writer to use</param>
	public CommandLineParserSettings(PrintStream writer){
		this();
		// Passing null here turns off printing and the checks in parse that need a writer.
		_writer = writer;
	}

	/// <summary>
	/// Creates CommandLineParserSettings class with custom settings
	/// </summary>
	/// <param name="writer">The writer to use</param>
	/// <param name="writeErrorsOnly">Whether or not to write errors only</param>
	public CommandLineParserSettings(PrintStream writer, boolean writeErrorsOnly){
		this();
		_writer = writer;
		_writeErrorsOnly = writeErrorsOnly;
	}

	/// <summary>
	/// Creates CommandLineParserSettings class with custom settings.
	/// Uses default System.out as writer
	/// </summary>
	/// <param name="writeErrorsOnly">Whether or not to write errors only</param>
	/// <param name="caseSensitive">Whether or not to enforce case sensitive</param>
	public CommandLineParserSettings(boolean writeErrorsOnly,boolean caseSensitive){
		this();
		_writeErrorsOnly = writeErrorsOnly;
		// Unknown commands are still not ignored; only the four-argument constructor with a writer
		// changes that.
		_caseSensitive = caseSensitive;
	}

	/// <summary>
	/// Creates CommandLineParserSettings class with custom settings
	/// </summary>
	/// <param name="writer">The writer to use</param>
	/// <param name="writeErrorsOnly">Whether or not to write errors only</param>
	/// <param name="caseSensitive">Whether or not to enforce case sensitive</param>
	public CommandLineParserSettings(PrintStream writer, boolean writeErrorsOnly, boolean caseSensitive){
		this();
		_writer = writer;
		_writeErrorsOnly = writeErrorsOnly;
		_caseSensitive = caseSensitive;
	}

	/// <summary>
	/// Creates CommandLineParserSettings class with custom settings
	/// </summary>
	/// <param name="writer">The writer to use</param>
	/// <param name="writeErrorsOnly">Whether or not to write errors only</param>
	/// <param name="caseSensitive">Whether or not to enforce case sensitive</param>
	/// <param name="ignoreUnknownCommands">Whether or not to ignore unknown commands</param>
	public CommandLineParserSettings(PrintStream writer, boolean writeErrorsOnly, boolean caseSensitive, boolean ignoreUnknownCommands) {
		this();
		_writer = writer;
		_writeErrorsOnly = writeErrorsOnly;
		_caseSensitive = caseSensitive ;
		_ignoreUnknownCommands = ignoreUnknownCommands;
	}

}
